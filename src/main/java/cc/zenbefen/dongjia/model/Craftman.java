/*
 * Holds one craftsman application as plain data. Each field is public and also has a getter that
 * returns it unchanged, so code can fill the fields directly and read them either way. There are
 * no setters, checks or defaults, so any field left unset stays null, and that includes the lists.
 */
package cc.zenbefen.dongjia.model;

import java.util.List;

/**
 * A craftsman application: who applies (a person or a company), where, with which papers, and
 * their work (categories, pictures, studio, certificates, brief).
 */
public class Craftman {

    /** "1" a person, anything else a company. */
    public String nature;
    /**
     * A null nature is not "1", so by the rule above it counts as a company.
     */
    public String realname;
    public String idcard;
    /**
     * Each List field is stored and returned as the same object, so adding to a list that a getter
     * returned changes the application itself.
     */
    public List<String> idcards;
    public String business;
    public String businesscode;
    public String legalmen;
    public List<String> bizlicense;
    public List<String> qualifications;
    public String mobile;
    public String wechat;
    public String province;
    public String town;
    public String district;
    public String addr;
    public String scale;
    public String worktm;
    public List<String> catids;
    public String participation;
    public String title;
    public List<String> pictures;
    public List<String> workphotos;
    public List<String> certificate;
    public String brief;

    /**
     * Returns the raw string, so a "1".equals(getNature()) comparison keeps a null nature from
     * throwing.
     */
    public String getNature() {
        return nature;
    }

    public String getRealname() {
        return realname;
    }

    public String getIdcard() {
        return idcard;
    }

    public List<String> getIdcards() {
        return idcards;
    }

    public String getBusiness() {
        return business;
    }

    public String getBusinesscode() {
        return businesscode;
    }

    public String getLegalmen() {
        return legalmen;
    }

    public List<String> getBizlicense() {
        return bizlicense;
    }

    public List<String> getQualifications() {
        return qualifications;
    }

    public String getMobile() {
        return mobile;
    }

    public String getWechat() {
        return wechat;
    }

    public String getProvince() {
        return province;
    }

    public String getTown() {
        return town;
    }

    public String getDistrict() {
        return district;
    }

    public String getAddr() {
        return addr;
    }

    public String getScale() {
        return scale;
    }

    public String getWorktm() {
        return worktm;
    }

    /**
     * Gives the list as it was set: null when unset, which is a different case from an empty list.
     */
    public List<String> getCatids() {
        return catids;
    }

    public String getParticipation() {
        return participation;
    }

    public String getTitle() {
        return title;
    }

    public List<String> getPictures() {
        return pictures;
    }

    public List<String> getWorkphotos() {
        return workphotos;
    }

    public List<String> getCertificate() {
        return certificate;
    }

    public String getBrief() {
        return brief;
    }
}
