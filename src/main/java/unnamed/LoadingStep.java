package unnamed;

/**
 * One step of the start-up: the text shown on the loading bar while it runs, and its weight, its
 * share of the bar (client.loadingSteps, HttpMethod.computeWeightedRatio).
 */
public class LoadingStep {

	/** Read times 1183611203. */
	int weight;
	String text;

	LoadingStep(String text, int weight) {
		this.text = text;
		this.weight = weight * 921688939;
	}
}
