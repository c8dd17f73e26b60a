/*
 * Models the steps of a scenario as a sealed hierarchy: a click, a straight swipe between two
 * points, and an irregular swipe built from GestureRecord strokes. Each step carries a wait in
 * milliseconds (gapNext) and a repeat count. Each step turns itself into a NewActionEntity tagged
 * with its ClickTargetType through toEntity. Both swipe variants throw IllegalStateException from
 * toEntity while their required fields are null, but a click is converted as it stands.
 */
package app.scenario

import app.action.model.ClickTargetType
import app.action.model.NewActionEntity
import app.overlay.target.ClickTarget

sealed class ScenarioEvent() {

    /**
     * This is outside every constructor, so data-class equals, hashCode and copy ignore it.
     * Reading it before assignment throws UninitializedPropertyAccessException.
     */
    lateinit var timeSource: ClickTarget

    abstract var gapNext: Long

    abstract var repeatCount: Int

    abstract fun toEntity(): NewActionEntity

    data class Click(
        var id: Long = 0,
        var scenarioId: Long,
        override var gapNext: Long = 1000L,     // 前置等待时间精度设为毫秒
        var x: Int?,                           // 点击坐标X
        var y: Int?,                           // 点击坐标Y
        var gapShowType: Int = 0,            // 等待时间显示单位：1 秒，2 分钟，其他为毫秒
        override var repeatCount: Int = 1,
        var clickDuration: Long?,
        var cdShowType: Int = 0
    ) : ScenarioEvent() {

        /**
         * Truncates by integer division into the unit chosen by gapShowType. For example, 90500 ms
         * gives 90 with type 1 and 1 with type 2, and any other type returns the raw milliseconds.
         */
        fun getGapNextInUnit(): Long {
            return when (gapShowType) {
                1 -> {
                    gapNext / 1000
                }
                2 -> {
                    gapNext / 1000 / 60
                }
                else -> {
                    gapNext
                }
            }
        }

        /**
         * Coordinates and click duration pass through even when null, because no completeness
         * check is made here.
         */
        override fun toEntity(): NewActionEntity {
            return NewActionEntity(
                id,
                scenarioId,
                gapShowType,
                ClickTargetType.CLICK,
                gapNext,
                x,
                y,
                clickDuration,
                cdShowType,
                repeatCount = repeatCount
            )
        }

    }

    /**
     * The duration and endpoint fields are nullable, and toEntity rejects the swipe while any of
     * them is still null.
     */
    data class Swipe(
        var id: Long = 0,
        var scenarioId: Long,
        override var gapNext: Long = 1000L,  //精度为毫秒
        var swipeDuration: Long?,
        var fromX: Int?,                           // 起点坐标X
        var fromY: Int?,                           // 起点坐标Y
        var toX: Int?,                           // 终点坐标X
        var toY: Int?,                           // 终点坐标Y
        var gapShowType: Int,   // 等待时间显示单位：1 秒，2 分钟，其他为毫秒
        var sdShowType: Int, // 滑动时长显示单位：1 秒，2 分钟，其他为毫秒
        override var repeatCount: Int = 1
    ) : ScenarioEvent() {

        /**
         * Uses the same truncating conversion as Click.getGapNextInUnit, exposed as a property.
         */
        val gapNextInUnit: Long
            get() = when (gapShowType) {
                1 -> {
                    gapNext / 1000
                }
                2 -> {
                    gapNext / 1000 / 60
                }
                else -> {
                    gapNext
                }
            }

        /**
         * Returns 350 when no duration is set; that default skips unit conversion. Otherwise the
         * stored duration is truncated into the sdShowType unit, so 2500 with type 1 gives 2.
         */
        val swipeDurationOrDefault: Long
            get() = when (swipeDuration) {
                null -> {
                    350
                }
                else -> when (sdShowType) {
                    1 -> {
                        // The !! is required because a mutable property cannot be smart-cast after
                        // the null check above.
                        swipeDuration!! / 1000
                    }
                    2 -> {
                        swipeDuration!! / 1000 / 60
                    }
                    else -> {
                        swipeDuration!!
                    }
                }
            }


        override fun toEntity(): NewActionEntity {
            // The swipe duration and all four coordinates must be set, or the exception below is
            // thrown.
            if (swipeDuration != null && fromX != null && fromY != null && toX != null && toY != null) {
                return NewActionEntity(
                    id,
                    scenarioId,
                    gapShowType,
                    ClickTargetType.SWIPE,
                    gapNext,
                    fromX = fromX,
                    fromY = fromY,
                    toX = toX,
                    toY = toY,
                    swipeDuration = swipeDuration,
                    sdShowType = sdShowType,
                    repeatCount = repeatCount
                )
            } else {
                throw IllegalStateException("Can't transform to entity, Swipe is incomplete.")
            }
        }
    }

    /**
     * isdShowType is held here but is not passed to the entity by toEntity.
     */
    data class IrregularSwipe(
        var id: Long = 0,
        var scenarioId: Long,
        override var gapNext: Long = 1000L,  // 精度为毫秒
        var irrSwipeDuration: Long? = null,
        var gapShowType: Int = 0,       // 等待时间显示单位
        var isdShowType: Int = 0,       // 滑动时长显示单位
        var irrPathData: List<GestureRecord>?,
        override var repeatCount: Int = 1
    ) : ScenarioEvent() {

        override fun toEntity(): NewActionEntity {
            // Only null is rejected, so an empty irrPathData list passes this check.
            if (irrSwipeDuration == null || irrPathData == null) {
                throw IllegalStateException("Can't transform to entity, Irregular swipe is incomplete.")
            }
            return NewActionEntity(
                id,
                scenarioId,
                gapShowType,
                ClickTargetType.IRR_SWIPE,
                gapNext,
                irrSwipeDuration = irrSwipeDuration,
                irrPathData = irrPathData,
                repeatCount = repeatCount
            )
        }
    }
}
