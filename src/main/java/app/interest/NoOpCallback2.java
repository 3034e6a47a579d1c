package app.interest;

/**
 * Both callbacks do nothing, and the adapter argument is ignored.
 */
public class NoOpCallback2 implements e.k.d.a.e_2 {
    public NoOpCallback2(SelectableInterestAdapter adapter) {
    }

    @Override
    public void a() {
    }

    @Override
    public void b() {
    }
}
