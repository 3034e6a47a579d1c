/*
 * GlideToVectorYouListener whose load-failed and resource-ready callbacks both do nothing when an
 * image load finishes.
 */
package app.interest;

import com.github.twocoffeesoneteam.glidetovectoryou.GlideToVectorYouListener;

public class EmptyInterestCallback implements GlideToVectorYouListener
{
    public EmptyInterestCallback(InterestCardAdapter2 ownerObject)
    {
        
    }
    
    @Override
    public void onLoadFailed()
    {
    }
    
    @Override
    public void onResourceReady()
    {
    }
}
