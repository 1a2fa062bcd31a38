package unnamed;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Takes the frame loads that the full loader pool turns away and runs them on the caller's thread,
 * so every submitted frame still gets decoded.
 */
class LoaderRejectionHandler implements RejectedExecutionHandler {
	@Override
	public void rejectedExecution(Runnable task, ThreadPoolExecutor executor) {
		task.run();
	}
}
