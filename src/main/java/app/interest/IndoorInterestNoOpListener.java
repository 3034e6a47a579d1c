package app.interest;

/**
 * Both callbacks do nothing, and the adapter argument is ignored.
 */
public class IndoorInterestNoOpListener implements e.k.d.a.e_2 {
    public IndoorInterestNoOpListener(IndoorInterestAdapter adapter) {
    }

    @Override
    public void a() {
    }

    @Override
    public void b() {
    }
}
