/*
 * Splits the comma-joined ids, finds each friend in the friend manager and sends one card per
 * friend through the activity's sendChatMessage, with the logged-in user as sender.
 */
package molo.chathistory;

import molo.DataStructure.ChatMessage;
import molo.DataStructure.chat.MsgContactInfo;
import molo.molo.OfflineService;
import molo.ser.model.ChatUser;

/**
 * Sends the friends picked in ChooseMemberActivity (ids joined by commas) as friend cards.
 */
final class AddMembersTask implements Runnable {
  final ChatHistoryActivity activity;

  final String memberIds;

  AddMembersTask(ChatHistoryActivity activity, String memberIds) {
    this.activity = activity;
    this.memberIds = memberIds;
  }

  @Override
  public final void run() {
    // One friend card (type 102) per picked friend, in the order picked.
    String[] ids = memberIds.split(",");
    for (int i = 0; i < ids.length; i++) {
      // Blank pieces, such as the middle one in "5,,7", are skipped; a piece that is not a number
      // makes parseLong throw, and the remaining ids are not sent.
      if (ids[i].trim().length() == 0) {
        continue;
      }
      ChatUser user = OfflineService.getDataModel().friendManager.findPlayer(Long.parseLong(ids[i].trim()));
      // Ids that the friend manager no longer knows are skipped without notice.
      if (user == null) {
        continue;
      }
      ChatMessage msg = new ChatMessage();
      msg.moloId = OfflineService.getDataModel().selfManager.getUserInfo().getMoloid();
      msg.senderKey = OfflineService.getDataModel().selfManager.getUserInfo().getMoloKey();
      msg.msgType = 102;
      // Each message gets its own info object, so every card carries only its own friend's id,
      // key, name, status and avatar.
      MsgContactInfo info = new MsgContactInfo();
      info.moloID = user.getMoloid();
      info.moloKey = user.getMoloKey();
      info.name = user.getName();
      info.status = user.getStatus();
      info.head = user.getHeadCT();
      msg.extraInfo = info;
      activity.sendChatMessage(msg);
    }
  }
}
