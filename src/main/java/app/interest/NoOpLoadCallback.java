package app.interest;

/**
 * Both callbacks do nothing. The owner argument is accepted but not kept.
 */
public class NoOpLoadCallback implements e.k.d.a.e_2 {
    public NoOpLoadCallback(InterestCardAdapterB owner) {
    }

    @Override
    public void a() {

    }

    @Override
    public void b() {

    }
}
