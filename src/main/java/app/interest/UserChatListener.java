/*
 * Second step when the friend has no entry for the user: reads the user's own entry for the
 * friend. If one exists, its id becomes userChatId and is written into the friend's list, and
 * UserChatFirstCompleteListener then opens the chat. If neither side has one, the candidate chatId
 * from ChatSetupListener is written under both users at once. UserChatRetryCompleteListener opens
 * the chat when the user-side write finishes, and UserChatSaveCompleteListener sets friendChatId
 * when the friend-side write finishes; the two writes complete in no fixed order.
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

public class UserChatListener implements ValueEventListener {
    public final ChatSetupListener setup;
    public final DatabaseReference dbRef;

    public UserChatListener(ChatSetupListener setup, DatabaseReference dbRef) {
        this.setup = setup;
        this.dbRef = dbRef;
    }

    @Override
    public void onDataChange(@NonNull DataSnapshot snapshot) {
        if (snapshot.exists()) {
            Map map = (Map) snapshot.getValue();
            // The friend's copy of the entry gets the current epoch milliseconds as its timeStamp.
            String timeStamp = String.valueOf(System.currentTimeMillis());

            Log.d(setup.adapter.logTag,
                    "robin the arraylist new snapshot second parent it exist "
                            + map.get("userFirebaseChatMessageID"));
            setup.adapter.userChatId = map.get("userFirebaseChatMessageID").toString();

            Map<String, String> newMap = new HashMap<>();
            newMap.put("userFirebaseChatMessageID", setup.adapter.userChatId);
            newMap.put("isGroupChat", "0");
            newMap.put("timeStamp", timeStamp);

            setup.dbRef
                    .child("chatListMasterTable")
                    .child(setup.friendFirebaseId)
                    .child("userChatList")
                    .child(setup.userFirebaseId)
                    .setValue(newMap)
                    .addOnCompleteListener(new UserChatFirstCompleteListener(this));
        } else {
            Map<String, String> map1 = new HashMap<>();
            map1.put("userFirebaseChatMessageID", setup.chatId);
            map1.put("isGroupChat", "0");
            // A brand-new chat starts with an empty timeStamp on both sides.
            map1.put("timeStamp", "");

            dbRef.child("chatListMasterTable")
                    .child(setup.userFirebaseId)
                    .child("userChatList")
                    .child(setup.friendFirebaseId)
                    .setValue(map1)
                    .addOnCompleteListener(new UserChatRetryCompleteListener(this));

            Map<String, String> map2 = new HashMap<>();
            map2.put("userFirebaseChatMessageID", setup.chatId);
            map2.put("isGroupChat", "0");
            map2.put("timeStamp", "");

            // setup.dbRef and dbRef are both root references, so the two writes go to sibling
            // paths under chatListMasterTable.
            setup.dbRef
                    .child("chatListMasterTable")
                    .child(setup.friendFirebaseId)
                    .child("userChatList")
                    .child(setup.userFirebaseId)
                    .setValue(map2)
                    .addOnCompleteListener(new UserChatSaveCompleteListener(this));
        }
    }

    @Override
    public void onCancelled(@NonNull DatabaseError databaseError2) { }
}
