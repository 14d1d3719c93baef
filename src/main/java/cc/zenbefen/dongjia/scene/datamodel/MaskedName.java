/*
 * Holds a name and a nickname plus a type that decides whether getMaskedNickname hides part of the
 * nickname. Only type 2 counts as masked; the public constructor accepts any int, so any other
 * value behaves as plain. The name itself is never masked.
 */
package cc.zenbefen.dongjia.scene.datamodel;

public class MaskedName {
    private static final int TYPE_PLAIN = 1;
    private static final int TYPE_MASKED = 2;

    private int type;
    private String name;
    private String nickname;

    public MaskedName(int type, String name, String nickname) {
        this.name = name;
        this.nickname = nickname;
        this.type = type;
    }

    public static MaskedName ofPlain(String name, String nickname) {
        return new MaskedName(TYPE_PLAIN, name, nickname);
    }

    public static MaskedName ofMasked(String name, String nickname) {
        return new MaskedName(TYPE_MASKED, name, nickname);
    }

    public boolean isMasked() {
        return type == TYPE_MASKED;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getMaskedNickname() {
        if (!isMasked()) {
            return getNickname();
        }
        String nickname = getNickname();
        // Keeps the first two chars and adds a single asterisk whatever the length, e.g. "abcdef"
        // gives "ab*"; null or two-char nicknames come back unmasked.
        if (nickname != null && nickname.length() > 2) {
            return nickname.substring(0, 2) + "*";
        }
        return nickname;
    }
}
