package unnamed;

/**
 * A fixed set of request states.
 */
public class RequestState {
	static final RequestState FIRST = new RequestState();
	static final RequestState SECOND = new RequestState();
	static final RequestState THIRD = new RequestState();
	static final RequestState FOURTH = new RequestState();
	static final RequestState FIFTH = new RequestState();
	static final RequestState SIXTH = new RequestState();
	static final RequestState PRIMARY = new RequestState();
}
