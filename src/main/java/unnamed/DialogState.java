package unnamed;

public final class DialogState extends Actor2 {
	DialogState(int index) {
	}

	@Override
	boolean isDrawable(int guard) {
		return false;
	}
}
