package units

/** A remote ad unit setting: the unit id, empty when the step is off. */
class AdUnitConfig(@JvmField var value: Any?)
