package unnamed;

import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

/** Re-adding the head at the head leaves the queue as it was. */
class AccessQueueTest {

	@Test
	void addFirstOfTheHeadKeepsTheOrder() {
		AccessQueue queue = new AccessQueue();
		ListNode2 head = new ListNode2(), tail = new ListNode2();
		queue.addLast(head);
		queue.addLast(tail);
		queue.addFirst(head);
		assertSame(head, queue.first());
		assertSame(tail, queue.next());
		assertSame(null, queue.next());
	}
}
