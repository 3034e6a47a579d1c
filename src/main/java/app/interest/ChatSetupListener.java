/*
 * Starts the chat-id handshake between the logged-in user and a friend by reading the friend's
 * chatListMasterTable entry for the user. When that entry exists, its userFirebaseChatMessageID is
 * copied into the adapter's friendChatId and FriendChatListener then checks the user's own entry;
 * otherwise UserChatListener checks the user's entry. The fields carry the ids, name and image URL
 * that every later listener reads through its setup reference. Ids found along the way are stored
 * on the shared SwipeDeckAdapter, not here.
 */
package app.interest;

import android.util.Log;

import androidx.annotation.NonNull;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.Map;

/** Looks up the chat entry under the friend's chat list and continues with the user's chat list. */
public class ChatSetupListener implements ValueEventListener {
    public final SwipeDeckAdapter adapter;
    public final String userFirebaseId;
    public final String friendFirebaseId;
    public final String friendUserId;
    public final String friendName;
    public final String imageUrl;
    public final DatabaseReference dbRef;
    /**
     * Candidate common id made by the adapter before the lookup starts; only UserChatListener uses
     * it, and only when neither user already has an entry for the other.
     */
    public final String chatId;

    public ChatSetupListener(SwipeDeckAdapter adapter,
                    String userFirebaseId,
                    String friendFirebaseId,
                    String friendUserId,
                    String friendName,
                    String imageUrl,
                    DatabaseReference dbRef,
                    String chatId) {
        this.adapter = adapter;
        this.userFirebaseId = userFirebaseId;
        this.friendFirebaseId = friendFirebaseId;
        this.friendUserId = friendUserId;
        this.friendName = friendName;
        this.imageUrl = imageUrl;
        this.dbRef = dbRef;
        this.chatId = chatId;
    }

    @Override
    public void onDataChange(@NonNull DataSnapshot snapshot) {
        if (snapshot.exists()) {
            Log.d(adapter.logTag,
                    "robin the arraylist new snapshot parent it exist dataSnapshot.getValue().toString() "
                            + snapshot.getValue().toString());

            // The snapshot value is read as a map of the entry's child keys. friendChatId must be
            // set here before FriendChatListener runs, because its write branch copies that value
            // into the user's entry.
            Map map = (Map) snapshot.getValue();
            Log.d(adapter.logTag,
                    "robin the arraylist new snapshot parent it exist "
                            + map.get("userFirebaseChatMessageID"));
            adapter.friendChatId = map.get("userFirebaseChatMessageID").toString();

            DatabaseReference ref2 = FirebaseDatabase.getInstance().getReference();
            ref2.child("chatListMasterTable")
                    .child(userFirebaseId)
                    .child("userChatList")
                    .child(friendFirebaseId)
                    .addListenerForSingleValueEvent(new FriendChatListener(this, ref2));
        } else {
            // Same path as the lookup above, but UserChatListener handles the result, since the
            // friend side has no id to reuse.
            DatabaseReference ref3 = FirebaseDatabase.getInstance().getReference();
            ref3.child("chatListMasterTable")
                    .child(userFirebaseId)
                    .child("userChatList")
                    .child(friendFirebaseId)
                    .addListenerForSingleValueEvent(new UserChatListener(this, ref3));
        }
    }

    @Override
    public void onCancelled(@NonNull DatabaseError databaseError) {
        Log.d(adapter.logTag, "robin the arraylist error 2 is  " + databaseError.getMessage());
    }
}
