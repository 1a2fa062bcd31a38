package unnamed;

public class SlotCompactor {
}
