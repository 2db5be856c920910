/*
 * Plain bean for a user's name, signature, avatar and nickname, with one getter and one setter per
 * field and no validation. The fields are package-visible, so other classes in this package can
 * also reach them directly.
 */
package molo.Data.Extra;

public final class UserProfile
{
	String name;
	String signature;
	String avatar;
	String nickname;

	public final String getName() {
		return name;
	}
	public final void setName(String name) {
		this.name = name;
	}
	
	public final String getSignature() {
		return signature;
	}
	public final void setSignature(String signature) {
		this.signature = signature;
	}
	
	public final String getAvatar() {
		return avatar;
	}
	public final void setAvatar(String avatar) {
		this.avatar = avatar;
	}
	
	public final String getNickname() {
		return nickname;
	}
	public final void setNickname(String nickname) {
		this.nickname = nickname;
	}
}
