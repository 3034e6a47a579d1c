package app.interest;

/**
 * Both callbacks do nothing, and the adapter argument is ignored.
 */
public class InterestCardNoOpListener implements e.k.d.a.e_2 {
    public InterestCardNoOpListener(InterestCardAdapter4 adapter) {
    }

    @Override
    public void a() {
    }

    @Override
    public void b() {
    }
}
