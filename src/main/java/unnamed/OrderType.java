package unnamed;

/**
 * The seven orders that ValueComparator.getOrderTypes lists, in that order.
 */
public class OrderType {
	static final OrderType ORDER_A = new OrderType(0);
	static final OrderType ORDER_B = new OrderType(1);
	static final OrderType ORDER_C = new OrderType(2);
	static final OrderType ORDER_D = new OrderType(3);
	static final OrderType ORDER_E = new OrderType(4);
	static final OrderType ORDER_F = new OrderType(5);
	static final OrderType ORDER_G = new OrderType(6);

	final int id;

	OrderType(int id) {
		this.id = id;
	}
}
