package unnamed;

/**
 * The privileges a FrameRing entry grants; each entry keeps its set in flagSet.
 */
public enum PrivilegeFlag {
	COMMON,
	SHARED,
	BASIC,
	SPECIAL;
}
