package app.interest;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorneto.Activity.MainWhoLikeYouProfileListActivity;

import java.io.IOException;
import java.util.ArrayList;

/**
 * HTTP callback for the user image list. Both outcomes dismiss the owner's progress dialog first.
 */
public class UserImageListCallback2 implements e.u.a.f_2 {
    public final ProfileFragment owner;
    public final RecyclerView recyclerView;
    public final ImageListAdapter adapter;
    public final ArrayList images;
    public final TextView titleView;

    public UserImageListCallback2(ProfileFragment owner, RecyclerView recyclerView, ImageListAdapter adapter, ArrayList images, TextView titleView) {
        this.owner = owner;
        this.recyclerView = recyclerView;
        this.adapter = adapter;
        this.images = images;
        this.titleView = titleView;
    }

    @Override
    public void a(e.u.a.w request, IOException exception) {
        this.owner.progressDialog.dismiss();
        e.c.b.a.a_2.a("robin the error we get in user profile json is", exception, this.owner.logTag);
    }

    @Override
    public void a(e.u.a.z response) throws IOException {
        this.owner.progressDialog.dismiss();
        String json = response.g.s();
        String tag = "robin the response we get in user image list json is";
        e.c.b.a.a_2.c(tag, json, this.owner.logTag);
        ((MainWhoLikeYouProfileListActivity) this.owner.context).runOnUiThread(new UserImageListParser(owner, json, images, adapter, titleView, recyclerView));
    }
}
