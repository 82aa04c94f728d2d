/*
 * Holds one user's profile and account data as plain strings, set and read through matching getter
 * and setter pairs that only assign or return the field. No method validates, parses or converts
 * anything, so flags, counts, credits and times stay in whatever text form the caller gave. Every
 * field is null until its setter runs. bindMap is the only field that is not a String. The class
 * is Serializable and no field is transient, so a serialized instance carries every field,
 * including password and access_token.
 */
package com.melvetix.bean;

import java.io.Serializable;
import java.util.Map;

/**
 * Description 封装信息
 */
public class UserBean implements Serializable {

    /**
     * id, member_id, platform_id and tencent_openid are separate fields; nothing here keeps them
     * in step, so setting one leaves the others as they were.
     */
    private String id;
    private String name;
    private String brief;
    private String unit;
    private String verfy_refuse_desc;
    /**
     * Its entries are keyed and valued by plain strings.
     */
    private Map<String, String> bindMap;
    private String identification;
    private String address;
    private String groupname;
    /**
     * Stored as text rather than boolean, like isBind, isSign, is_exist_password and
     * is_bind_mobile; callers decide which strings count as true.
     */
    private String isVerify;
    private String about;
    /**
     * Ten fields share one declaration and each starts null; password and access_token are held
     * exactly as passed to their setters.
     */
    private String email, mobile, password, access_token, mark, type, extensionEmail, extensionQQ, extensionTel, rc_token;
    /**
     * Numeric-looking values such as credit1, credit2 and gold are kept as strings, so any
     * arithmetic needs the caller to parse them first and handle null or non-numeric text.
     */
    private String sina_avatar_url, platform_id, member_name, member_id, avatar, credit1, credit2,
            gold, expire_time;
    /**
     * tencent_nick, tencent_head and tencent_openid are set independently of the sina_ fields; the
     * bean can hold both groups at once or neither.
     */
    private String tencent_nick, tencent_head, tencent_openid, isBind;
    private String sina_name;
    private String sina_screen_name;
    private String copywriting_credit;

    /**
     * Its companion text field digitalname is declared further down with the late fields and is
     * set on its own.
     */
    private String digital;//数码
    private String isSign;
    private String is_exist_password;
    /**
     * graname and nextgraderate share one declaration; nextgrade and graicon are separate fields,
     * and the class never derives one from another.
     */
    private String graname, nextgraderate;
    private String is_bind_mobile;
    private String tuwenol_sort_id;
    private String graicon;
    private String nextgrade;

    public String getExpire_time() {
        return expire_time;
    }

    /**
     * Stores the value unchanged; no date or number format is checked, so an empty or malformed
     * string is kept as is.
     */
    public void setExpire_time(String expire_time) {
        this.expire_time = expire_time;
    }

    public String getRc_token() {
        return rc_token;
    }

    public void setRc_token(String rc_token) {
        this.rc_token = rc_token;
    }



    public String getGraicon() {
        return graicon;
    }

    public void setGraicon(String graicon) {
        this.graicon = graicon;
    }
    public Map<String, String> getBindMap() {
        return bindMap;
    }

    /**
     * Keeps the caller's map itself, not a copy, and accepts null; later edits to that map show up
     * through getBindMap, and edits made through getBindMap's result reach the caller's map too.
     */
    public void setBindMap(Map<String, String> bindMap) {
        this.bindMap = bindMap;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getVerfy_refuse_desc() {
        return verfy_refuse_desc;
    }

    public void setVerfy_refuse_desc(String verfy_refuse_desc) {
        this.verfy_refuse_desc = verfy_refuse_desc;
    }

    public String getIdentification() {
        return identification;
    }

    public void setIdentification(String identification) {
        this.identification = identification;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getGroupname() {
        return groupname;
    }

    public void setGroupname(String groupname) {
        this.groupname = groupname;
    }

    public String getIsVerify() {
        return isVerify;
    }

    public void setIsVerify(String isVerify) {
        this.isVerify = isVerify;
    }

    public String getAbout() {
        return about;
    }

    public void setAbout(String about) {
        this.about = about;
    }

    public String getPassword() {
        return password;
    }

    /**
     * Replaces the stored password with the given string, including null or empty, without any
     * check.
     */
    public void setPassword(String password) {
        this.password = password;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getSina_name() {
        return sina_name;
    }

    public void setSina_name(String sina_name) {
        this.sina_name = sina_name;
    }

    public String getSina_screen_name() {
        return sina_screen_name;
    }

    public void setSina_screen_name(String sina_screen_name) {
        this.sina_screen_name = sina_screen_name;
    }

    public String getSina_avatar_url() {
        return sina_avatar_url;
    }

    public void setSina_avatar_url(String sina_avatar_url) {
        this.sina_avatar_url = sina_avatar_url;
    }

    public String getPlatform_id() {
        return platform_id;
    }

    public void setPlatform_id(String platform_id) {
        this.platform_id = platform_id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public String getAccess_token() {
        return access_token;
    }

    /**
     * Overwrites the previous token outright; nothing here keeps the old value or tracks when it
     * was set.
     */
    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getMember_name() {
        return member_name;
    }

    public void setMember_name(String member_name) {
        this.member_name = member_name;
    }

    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getTencent_nick() {
        return tencent_nick;
    }

    public void setTencent_nick(String tencent_nick) {
        this.tencent_nick = tencent_nick;
    }

    public String getTencent_head() {
        return tencent_head;
    }

    public void setTencent_head(String tencent_head) {
        this.tencent_head = tencent_head;
    }

    public String getTencent_openid() {
        return tencent_openid;
    }

    public void setTencent_openid(String tencent_openid) {
        this.tencent_openid = tencent_openid;
    }

    public String getIsBind() {
        return isBind;
    }

    public void setIsBind(String isBind) {
        this.isBind = isBind;
    }

    public String getIs_bind_mobile() {
        return is_bind_mobile;
    }

    public void setIs_bind_mobile(String is_bind_mobile) {
        this.is_bind_mobile = is_bind_mobile;
    }

    public String getExtensionEmail() {
        return extensionEmail;
    }

    public void setExtensionEmail(String extensionEmail) {
        this.extensionEmail = extensionEmail;
    }

    public String getExtensionQQ() {
        return extensionQQ;
    }

    public void setExtensionQQ(String extensionQQ) {
        this.extensionQQ = extensionQQ;
    }

    public String getExtensionTel() {
        return extensionTel;
    }

    public void setExtensionTel(String extensionTel) {
        this.extensionTel = extensionTel;
    }

    /**
     * Returns the raw string; a caller summing credits must parse it and cope with null before it
     * is ever set.
     */
    public String getCredit1() {
        return credit1;
    }

    public void setCredit1(String credit1) {
        this.credit1 = credit1;
    }

    public String getCredit2() {
        return credit2;
    }

    public void setCredit2(String credit2) {
        this.credit2 = credit2;
    }

    public String getGold() {
        return gold;
    }

    public void setGold(String gold) {
        this.gold = gold;
    }

    public String getIs_exist_password() {
        return is_exist_password;
    }

    public void setIs_exist_password(String is_exist_password) {
        this.is_exist_password = is_exist_password;
    }

    public String getIsSign() {
        return isSign;
    }

    public void setIsSign(String isSign) {
        this.isSign = isSign;
    }

    public String getCopywriting_credit() {
        return copywriting_credit;
    }

    public void setCopywriting_credit(String copywriting_credit) {
        this.copywriting_credit = copywriting_credit;
    }

    public String getDigital() {
        return digital;
    }

    public void setDigital(String digital) {
        this.digital = digital;
    }

    /**
     * Reads a field declared near the end of the class; Java lets a method use an instance field
     * declared after it, so the order of declarations does not matter here.
     */
    public String getDigitalname() {
        return digitalname;
    }

    public void setDigitalname(String digitalname) {
        this.digitalname = digitalname;
    }

    public String getGraname() {
        return graname;
    }

    public void setGraname(String graname) {
        this.graname = graname;
    }

    public String getNextgraderate() {
        return nextgraderate;
    }

    public void setNextgraderate(String nextgraderate) {
        this.nextgraderate = nextgraderate;
    }

    public String getNextgrade() {
        return nextgrade;
    }

    public void setNextgrade(String nextgrade) {
        this.nextgrade = nextgrade;
    }

    /**
     * nick_name is distinct from name and member_name; each has its own setter and none falls back
     * to another when unset.
     */
    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getIs_bind_email() {
        return is_bind_email;
    }

    public void setIs_bind_email(String is_bind_email) {
        this.is_bind_email = is_bind_email;
    }

    public String getComment_num() {
        return comment_num;
    }

    public void setComment_num(String comment_num) {
        this.comment_num = comment_num;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    /**
     * Like the other flag fields, this returns text, not a boolean, so null means only that the
     * setter was never called.
     */
    public String getIs_force_mobile_bind() {
        return is_force_mobile_bind;
    }

    public void setIs_force_mobile_bind(String is_force_mobile_bind) {
        this.is_force_mobile_bind = is_force_mobile_bind;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getTuwenol_sort_id() {
        return tuwenol_sort_id;
    }

    public void setTuwenol_sort_id(String tuwenol_sort_id) {
        this.tuwenol_sort_id = tuwenol_sort_id;
    }

    /**
     * Eight more fields in one declaration, all starting null; the accessors above use seven of
     * them and the pair below uses the eighth.
     */
    private String  nick_name,is_bind_email,comment_num,sex,birthday,is_force_mobile_bind,digitalname,is_register_verifycode;

    public String getIs_register_verifycode() {
        return is_register_verifycode;
    }

    /**
     * Like every setter in the class it only assigns, so calling setters in any order gives the
     * same final state.
     */
    public void setIs_register_verifycode(String is_register_verifycode) {
        this.is_register_verifycode = is_register_verifycode;
    }
}
