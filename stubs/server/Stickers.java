// A stand-in of the app's server (not the real service): the photo pastes of an account (family
// 17). The request's fields are ints as the client writes them; the image itself comes over HTTP
// (homemadeEmotion.php, see Web).
package server;

import java.util.Map;

import gs.molo.moloapp.communication.Packet;

final class Stickers {
	static Packet handle(StandInServer server, StandInServer.Session s, int code, Packet p) {
		State.Account a = s.account;
		if (a == null) {
			return StandInServer.reply(17, code, 0).writeStringAnd("not logged in");
		}
		switch (code) {
		case 1: {
			StandInServer.Reply reply = StandInServer.reply(17, 1, 1);
			int n = p.readInt();
			reply.writeByte(n);
			for (int i = 0; i < n; i++) {
				int location = p.readInt();
				long st = server.state.tick();
				a.pastes.put(location, st);
				reply.writeByte(location);
				reply.writeLong(st);
			}
			return reply;
		}
		case 2: {
			StandInServer.Reply reply = StandInServer.reply(17, 2);
			reply.writeByte(a.pastes.size());
			for (Map.Entry<Integer, Long> e : a.pastes.entrySet()) {
				reply.writeByte(e.getKey());
				reply.writeLong(e.getValue());
			}
			return reply;
		}
		case 3:
			for (int n = p.readInt(); n > 0; n--) {
				Long st = a.pastes.remove(p.readInt());
				if (st != null) {
					server.state.files.remove("paste/" + a.key + "/" + st);
				}
			}
			return StandInServer.reply(17, 3, 1);
		case 11:
			for (int n = p.readInt(); n > 0; n--) {
				int location = p.readInt();
				long st = p.readLong();
				if (!server.state.files.containsKey("paste/" + a.key + "/" + st)) {
					return StandInServer.reply(17, 11, 0).writeStringAnd("no image for " + st);
				}
				a.pastes.put(location, st);
			}
			return StandInServer.reply(17, 11, 1);
		default:
			return null;
		}
	}
}
