package unnamed;

public class Bucket extends ListNode2 {
}
