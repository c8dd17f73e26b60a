package ads.topics

import android.adservices.topics.GetTopicsRequest
import android.adservices.topics.TopicsManager
import android.annotation.SuppressLint
import com.google.android.gms.internal.ads.m_2

@SuppressLint("NewApi", "ClassVerificationFailure")
class TopicsRequestConverter(
    manager: TopicsManager
): AppPackageResolver(manager) {

    override fun toPlatformRequest(request: TopicsRequest): GetTopicsRequest {
        return m_2.a()
            .setAdsSdkName(request.adsSdkName)
            .setShouldRecordObservation(request.shouldRecordObservation)
            .build()
    }
}
