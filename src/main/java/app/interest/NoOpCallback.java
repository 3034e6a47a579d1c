package app.interest;

/**
 * Both callbacks do nothing, and the adapter argument is ignored.
 */
public class NoOpCallback implements e.k.d.a.e_2 {

    public NoOpCallback(HomeInterestAdapter adapter) { }

    @Override
    public void a() {}

    @Override
    public void b() {}
}
