/*
 * Serializable bean with the same String fields, goods list and getters and setters as
 * ClassifyChildren. The difference is that children here holds ClassifyGroup objects, so a tree
 * built from it uses this type at every level. No method computes or checks anything: each getter
 * returns its field and each setter assigns it, so unset fields stay null.
 */
package elledor.zsw.supermarket.entitys;

import java.io.Serializable;
import java.util.List;

public class ClassifyGroup  implements Serializable{

    /**
     * Version id for Java serialization; a stream written under a different value will not
     * deserialize into this class.
     */
    private static final long serialVersionUID = 1L;
    private String name;
    /**
     * Plain String; links between objects of this type are kept only through the children list.
     */
    private String parent;
    private String leaf;
    private String lvl;
    private String pos;
    private String positionCode;
    private String id;
    private String showPic;
    private String picId;
    private String description;
    private String createTimeStamp;
    private String lastChangeTimeStamp;
    private String code;
    /**
     * Elements are ClassifyGoods, which has no fields of its own.
     */
    private List<ClassifyGoods> goods;
    /**
     * Recursive list whose depth is limited only by the data assigned to it.
     */
    private List<ClassifyGroup> children;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getParent() {
        return parent;
    }

    public void setParent(String parent) {
        this.parent = parent;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getShowPic() {
        return showPic;
    }

    public void setShowPic(String showPic) {
        this.showPic = showPic;
    }

    public String getPicId() {
        return picId;
    }

    public void setPicId(String picId) {
        this.picId = picId;
    }

    public String getLeaf() {
        return leaf;
    }

    public void setLeaf(String leaf) {
        this.leaf = leaf;
    }

    public String getLvl() {
        return lvl;
    }

    public void setLvl(String lvl) {
        this.lvl = lvl;
    }

    public String getPositionCode() {
        return positionCode;
    }

    public void setPositionCode(String positionCode) {
        this.positionCode = positionCode;
    }

    public String getPos() {
        return pos;
    }

    public void setPos(String pos) {
        this.pos = pos;
    }

    public String getLastChangeTimeStamp() {
        return lastChangeTimeStamp;
    }

    public void setLastChangeTimeStamp(String lastChangeTimeStamp) {
        this.lastChangeTimeStamp = lastChangeTimeStamp;
    }

    public String getCreateTimeStamp() {
        return createTimeStamp;
    }

    public void setCreateTimeStamp(String createTimeStamp) {
        this.createTimeStamp = createTimeStamp;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<ClassifyGoods> getGoods() {
        return goods;
    }

    /**
     * Keeps the given list reference, so the caller and this object share one list.
     */
    public void setGoods(List<ClassifyGoods> goods) {
        this.goods = goods;
    }

    public List<ClassifyGroup> getChildren() {
        return children;
    }

    public void setChildren(List<ClassifyGroup> children) {
        this.children = children;
    }
}
