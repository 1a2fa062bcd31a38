package unnamed;

public class FrameTimer {
}
