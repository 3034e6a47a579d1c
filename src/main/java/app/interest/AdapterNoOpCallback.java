package app.interest;

/**
 * Both callbacks do nothing, and the adapter argument is ignored.
 */
public class AdapterNoOpCallback implements e.k.d.a.e_2 {

    public AdapterNoOpCallback(InterestCardAdapter3 adapter) { }

    @Override
    public void a() {
    }

    @Override
    public void b() {
    }
}
