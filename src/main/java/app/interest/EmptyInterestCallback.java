package app.interest;

import e.k.d.a.e_2;

/**
 * Both callbacks do nothing. The owner argument is accepted but not stored.
 */
public class EmptyInterestCallback implements e_2
{
    public EmptyInterestCallback(InterestCardAdapter2 ownerObject)
    {
        
    }
    
    @Override
    public void a()
    {
    }
    
    @Override
    public void b()
    {
    }
}
