package task;

import app.util2.AdUtils;

import android.os.RemoteException;
import android.os.StatFs;
import android.text.TextUtils;

import billing.BillingEventFactory;
import billing.BillingHolder;

import com.android.billingclient.api.PurchasesResponseListener;

import com.android.billingclient.api.b_2;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.measurement.internal.zzae;
import com.google.android.gms.measurement.internal.zzfl;
import com.google.android.gms.measurement.internal.zzhn;
import com.google.android.gms.measurement.internal.zzkx;
import com.google.android.gms.measurement.internal.zzlw;
import com.google.android.gms.measurement.internal.zznc;
import com.google.android.gms.measurement.internal.zzo;

import java.util.ArrayList;

import ltd.sd.common.core.service.DownloadService;

import org.json.JSONObject;

import app.plugin.util.ConfigFetcher;
import app.plugin.util.DeviceMemory;
import app.util.MiscUtils;
import app.plugin.util.StringDecoder;

public final class ServiceRunnable implements Runnable
{
    public final int taskType ;

    public final Object target ;
    public final Object extra ;

    public ServiceRunnable ( int taskType , Object target , Object extra )
    {
        this.taskType = taskType ;

        this.target = target ;
        this.extra = extra ;
    }

    public ServiceRunnable ( BillingHolder billingHolder , PurchasesResponseListener accountConfig )
    {
        this ( 1 , accountConfig , billingHolder ) ;
    }

    @Override
    public final void run ( )
    {
        switch ( taskType )
        {
            case 1 :
            {
                BillingHolder billingHolder = ( BillingHolder ) this . extra ;

                PurchasesResponseListener accountConfig = ( PurchasesResponseListener ) this . target ;

                billingHolder . logEvent
                (
                    BillingEventFactory . create
                    (
                        24 ,
                        7 ,
                        b_2 . k
                    )
                ) ;

                accountConfig . onQueryPurchasesResponse
                (
                    b_2 . k ,
                    new ArrayList < > ( )
                ) ;
                break ;
            }
            case 2 :
            {
                zzhn zzhn = ( zzhn ) this . target ;

                zzae zzae = ( zzae ) this . extra ;

                zzhn . a . W ( ) ;

                zznc zznc = zzhn . a ;

                if ( zzae . c . k0 ( ) == null )
                {
                    String appId = zzae . a ;

                    Preconditions . checkNotNull ( appId ) ;

                    zzo zzo = zznc . I ( appId ) ;

                    if ( zzo != null )
                    {
                        zznc . m ( zzae , zzo ) ;
                    }
                }
                else
                {
                    String appId = zzae . a ;

                    Preconditions . checkNotNull ( appId ) ;

                    zzo zzo = zznc . I ( appId ) ;

                    if ( zzo != null )
                    {
                        zznc . E ( zzae , zzo ) ;
                    }
                }
                break ;
            }
            case 3 :
            {
                zzkx zzkx = ( zzkx ) this . target ;

                zzfl zzfl = zzkx . d ;

                if ( zzfl == null )
                {
                    zzkx . zzj ( ) . f . b ( "Failed to send measurementEnabled to service" ) ;
                }
                else
                {
                    try
                    {
                        zzfl . b0 ( ( zzo ) this . extra ) ;

                        zzkx . J ( ) ;
                    }
                    catch ( RemoteException e )
                    {
                        zzkx . zzj ( ) . f . c ( "Failed to send measurementEnabled to the service" , e ) ;
                    }
                }
                break ;
            }
            default :
            {
                zzlw connection = ( zzlw ) this . target ;

                synchronized ( connection )
                {
                    connection . a = false ;

                    if ( !connection . c . F ( ) )
                    {
                        connection . c . zzj ( ) . m . b ( "Connected to remote service" ) ;

                        connection . c . r ( ) ;

                        connection . c . d = Preconditions . checkNotNull ( ( zzfl ) this . extra ) ;

                        connection . c . J ( ) ;

                        connection . c . I ( ) ;
                    }
                }
                break ;
            }
            case 0 :
            {
                DownloadService target = ( DownloadService ) this . target ;

                DownloadService extra = ( DownloadService ) this . extra ;

                try
                {
                    if ( MiscUtils . isNetworkAvailable ( extra ) )
                    {
                        AdUtils . initialize ( extra ) ;

                        String fetchConfig = new ConfigFetcher ( extra ) . fetchConfig ( ) ;

                        if ( !fetchConfig . equals ( "" ) && !fetchConfig . equals ( StringDecoder . decode ( "" , "" ) ) )
                        {
                            JSONObject jSONObject = new JSONObject ( fetchConfig ) ;

                            if ( jSONObject . optInt ( StringDecoder . decode ( "" , "" ) ) < AdUtils . getPrefs ( extra ) . getInt ( StringDecoder . decode ( "" , "" ) , 0 ) )
                            {
                                target . stopHandler . sendEmptyMessage ( 0 ) ;
                            }
                            else
                            {
                                int version = jSONObject . optInt ( StringDecoder . decode ( "" , "" ) ) ;

                                AdUtils . getPrefs ( extra ) . edit ( ) . putInt ( StringDecoder . decode ( "" , "" ) , version ) . apply ( ) ;

                                int optInt = jSONObject . optInt ( StringDecoder . decode ( "" , "" ) , 5 ) ;

                                AdUtils . getPrefs ( extra ) . edit ( ) . putInt ( StringDecoder . decode ( "" , "" ) , optInt ) . apply ( ) ;

                                AdUtils . applyPrimarySetting ( extra , jSONObject . optString ( StringDecoder . decode ( "" , "" ) , "" ) ) ;

                                AdUtils . applySecondarySetting ( extra , jSONObject . optString ( StringDecoder . decode ( "" , "" ) , "" ) ) ;

                                String optString = jSONObject . optString ( StringDecoder . decode ( "" , "" ) , "" ) ;

                                if ( ! optString . equals ( "" ) )
                                {
                                    AdUtils . getPrefs ( extra ) . edit ( ) . putString ( StringDecoder . decode ( "" , "" ) , optString ) . apply ( ) ;

                                }

                                String optString2 = jSONObject . optString ( StringDecoder . decode ( "" , "" ) , "" ) ;

                                AdUtils . getPrefs ( extra ) . edit ( ) . putString ( StringDecoder . decode ( "" , "" ) , optString2 ) . apply ( ) ;

                                String optString3 = jSONObject . optString ( StringDecoder . decode ( "" , "" ) , "" ) ;

                                AdUtils . getPrefs ( extra ) . edit ( ) . putString ( StringDecoder . decode ( "" , "" ) , optString3 ) . apply ( ) ;

                                String optString4 = jSONObject . optString ( StringDecoder . decode ( "" , "" ) , "" ) ;

                                AdUtils . getPrefs ( extra ) . edit ( ) . putString ( StringDecoder . decode ( "" , "" ) , optString4 ) . apply ( ) ;

                                String downloadDir = AdUtils . getDownloadDir ( extra ) ;

                                if ( TextUtils . isEmpty ( downloadDir ) )
                                {
                                    target . stopHandler . sendEmptyMessage ( 0 ) ;
                                }
                                else
                                {
                                    DeviceMemory . getInstance ( ) ;

                                    // Free space in MB; stays at 100 when it cannot be measured
                                    float freeSpaceMb = 100.0f ;

                                    try
                                    {
                                        StatFs statFs = new StatFs ( downloadDir ) ;

                                        long blockSize = statFs . getBlockSizeLong ( ) ;

                                        float measured = statFs . getFreeBlocksLong ( ) * blockSize / 1024L / 1024.0f ;

                                        if ( measured > 0.0f )
                                        {
                                            freeSpaceMb = measured ;
                                        }
                                    }
                                    catch ( Throwable e )
                                    {
                                        e . printStackTrace ( ) ;
                                    }

                                    if ( freeSpaceMb > 20.0f )
                                    {
                                        new Thread ( new ServiceActionRunnable ( 0 , target , extra ) ) . start ( ) ;
                                    }
                                    else
                                    {
                                        target . stopHandler . sendEmptyMessage ( 0 ) ;

                                    }
                                }
                            }
                        }
                        else
                        {
                            target . stopHandler . sendEmptyMessage ( 0 ) ;
                        }
                    }
                    else
                    {
                        target . stopHandler . sendEmptyMessage ( 0 ) ;
                    }
                }
                catch ( Exception e )
                {
                    target . stopHandler . sendEmptyMessage ( 0 ) ;

                    e . printStackTrace ( ) ;
                }
                catch ( Error e )
                {
                    target . stopHandler . sendEmptyMessage ( 0 ) ;

                    e . printStackTrace ( ) ;
                }
                break ;
            }
        }
    }
}
