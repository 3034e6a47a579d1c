/*
 * Second step when the friend already lists the user: reads the user's own entry for the friend.
 * If it exists, its id becomes the adapter's userChatId and the chat opens at once. If not, an
 * entry carrying the friend's id (friendChatId, set by ChatSetupListener) is written under the
 * user, and FriendChatCompleteListener opens the chat after the write. Either way the chat that
 * opens uses an id the friend's list already holds.
 */
package app.interest;

import android.util.Log;

import androidx.annotation.NonNull;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

import java.util.HashMap;
import java.util.Map;

public class FriendChatListener implements ValueEventListener {
    public final ChatSetupListener setup;
    public final DatabaseReference dbRef;

    public FriendChatListener(ChatSetupListener setup, DatabaseReference dbRef) {
        this.setup = setup;
        this.dbRef = dbRef;
    }

    @Override
    public void onDataChange(@NonNull DataSnapshot snapshot2) {
        if (snapshot2.exists()) {
            Map map2 = (Map) snapshot2.getValue();
            Log.d(setup.adapter.logTag,
                    "robin the arraylist new snapshot second parent it exist "
                            + map2.get("userFirebaseChatMessageID"));

            setup.adapter.userChatId = map2.get("userFirebaseChatMessageID").toString();
            setup.adapter.openChatWindow(setup.friendUserId,
                    setup.adapter.userChatId,
                    setup.friendName,
                    setup.userFirebaseId,
                    setup.friendFirebaseId,
                    setup.imageUrl);
        } else {
            // timeStamp is the write time in epoch milliseconds as text, unlike the empty
            // timeStamp that UserChatListener writes for a brand-new chat.
            Map<String, String> map = new HashMap<>();
            map.put("userFirebaseChatMessageID", setup.adapter.friendChatId);
            map.put("isGroupChat", "0");
            map.put("timeStamp", String.valueOf(System.currentTimeMillis()));

            dbRef.child("chatListMasterTable")
                    .child(setup.userFirebaseId)
                    .child("userChatList")
                    .child(setup.friendFirebaseId)
                    .setValue(map)
                    .addOnCompleteListener(new FriendChatCompleteListener(this));
        }
    }

    @Override
    public void onCancelled(@NonNull DatabaseError databaseError1) { }
}
