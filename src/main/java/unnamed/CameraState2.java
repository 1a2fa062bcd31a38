package unnamed;

/**
 * A language as the text comparisons see it (MapRegionLoader.compareIgnoreCase and
 * DeferredTask.stripDiacritics): REVERSE is the language whose accents are compared from the end
 * of the words, tildeLanguage the one that keeps N with tilde apart from N.
 */
public class CameraState2 {
	static final CameraState2 REVERSE = new CameraState2();

	static final CameraState2 tildeLanguage = new CameraState2();

	/** The client's main language, for which the login screen draws its extra box. */
	static final CameraState2 STATE_MAIN = new CameraState2();
}
