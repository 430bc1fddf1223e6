package state

/**
 * What a [Provider] hands out; [Toggle] adds the enabled flag.
 */
abstract class ToggleBase
