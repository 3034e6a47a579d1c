package app.interest;

/**
 * Both callback methods are empty, and the adapter argument is not kept.
 */
public class AdapterImageCallbackStub implements e.k.d.a.e_2 {
    public AdapterImageCallbackStub(AdventureListAdapter adventureListAdapter) {
    }

    @Override
    public void a() {

    }

    @Override
    public void b() {

    }
}
