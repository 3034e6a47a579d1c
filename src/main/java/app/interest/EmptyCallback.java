package app.interest;

/**
 * Both callbacks do nothing. The adapter argument is not stored.
 */
public class EmptyCallback implements e.k.d.a.e_2 {

    public EmptyCallback(InterestSelectionAdapter adapter) {
    }

    @Override
    public void a() {

    }

    @Override
    public void b() {

    }
}
