package app.interest;

/**
 * Both callback methods are empty, and the adapter argument is not kept.
 */
public class EmptyImageCallbackStub implements e.k.d.a.e_2 {
    public EmptyImageCallbackStub(HomeActiveChatListAdapter homeActiveChatListAdapter) {
    }

    @Override
    public void a() {

    }

    @Override
    public void b() {

    }
}
