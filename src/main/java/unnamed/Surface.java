package unnamed;

public class Surface {
}
