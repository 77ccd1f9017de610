/*
 * Builds fixed sample data for the supermarket screens: banner images, product lists, sort labels,
 * hot search keywords, news and logistics entries, delivery addresses and orders. Each static
 * method creates a new list and new objects on every call, so a caller can change what it gets
 * back without affecting later calls. Within a method, one local variable is reassigned to a fresh
 * object before each entry is filled. Orders are the only nested data: each TestOutVo carries its
 * own list of TestVo items.
 */
package elledor.zsw.supermarket.test;

import java.util.ArrayList;
import java.util.List;

import elledor.zsw.supermarket.plugin.galleryview.ImageDisplayDto;

public class TestData {
    /**
     * Returns five ImageDisplayDto entries in a fixed order, with ids "1" through "5", each with a
     * title and a picture address. The ids are strings, so any code that looks an entry up by id
     * must compare text, not numbers.
     */
    public static ArrayList<ImageDisplayDto> getAdvertisementData() {
        ArrayList<ImageDisplayDto> resList = new ArrayList<>();
        ImageDisplayDto advertisements = new ImageDisplayDto();
        advertisements.setTitle("第一张图片");
        advertisements.setId("1");
        advertisements.setPicture("http://www.shop.example/static/images/appBanner01.jpg");
        resList.add(advertisements);
        // Reassigning to a new object before setting fields keeps the entries distinct. Setting
        // fields through the old reference would overwrite the entry already added, and the list
        // would end up holding one object several times.
        advertisements = new ImageDisplayDto();
        advertisements.setTitle("第二张图片");
        advertisements.setId("2");
        advertisements.setPicture("http://www.shop.example/static/images/appBanner02.jpg");
        resList.add(advertisements);
        advertisements = new ImageDisplayDto();
        advertisements.setTitle("第三张图片");
        advertisements.setId("3");
        advertisements.setPicture("http://www.shop.example/static/images/appBanner03.jpg");
        resList.add(advertisements);
        advertisements = new ImageDisplayDto();
        advertisements.setTitle("第四张图片");
        advertisements.setId("4");
        advertisements.setPicture("http://www.shop.example/static/images/appBanner04.jpg");
        resList.add(advertisements);
        advertisements = new ImageDisplayDto();
        advertisements.setTitle("第五张图片");
        advertisements.setId("5");
        advertisements.setPicture("http://www.shop.example/static/images/appBanner05.jpg");
        resList.add(advertisements);
        return resList;
    }

    /**
     * Returns two products. Unit, old price and price are all display strings that already include
     * the unit text or currency sign, so they can be shown as they are but not summed or compared
     * as numbers. The have flag is not set for these two entries.
     */
    public static List<TestVo> getBargain() {
        List<TestVo> testVos = new ArrayList<>();
        TestVo testVo = new TestVo();
        testVo.setUnit("400g");
        testVo.setOldPrice("原价￥35");
        testVo.setPrice("￥29");
        testVo.setTitle("澳洲谷饲牛腩块 进口牛肉 特级牛肉 高营养");
        testVo.setImage("http://img0.imgtn.bdimg.com/it/u=1482656326,1656678038&fm=21&gp=0.jpg");
        testVos.add(testVo);
        testVo = new TestVo();
        testVo.setUnit("300g");
        testVo.setOldPrice("原价￥18");
        testVo.setPrice("￥13.8");
        testVo.setTitle("日式冷冻秋葵 黄秋葵 新鲜蔬菜 六角豆羊豆角");
        testVo.setImage("http://img4.imgtn.bdimg.com/it/u=774533189,3627618123&fm=21&gp=0.jpg");
        testVos.add(testVo);
        return testVos;
    }

    /**
     * Returns eight products, each with the have flag set. The last two repeat the title, unit,
     * prices and image of the two entries from getBargain, but set the flag to false and true.
     */
    public static List<TestVo> getBargainMore() {
        List<TestVo> testVos = new ArrayList<>();
        TestVo testVo = new TestVo();
        testVo.setUnit("6个装");
        testVo.setOldPrice("原价￥98");
        // Old price and price can carry the same amount, as here. The two are separate strings and
        // nothing in this class checks how they relate.
        testVo.setPrice("￥98");
        testVo.setTitle("美国弗罗里达鲜脐橙 进口水果脐橙");
        testVo.setImage("http://img4.imgtn.bdimg.com/it/u=113352639,849426769&fm=21&gp=0.jpg");
        // The flag is true for some entries and false for others, so a list built from this data
        // shows both states.
        testVo.setHave(true);
        testVos.add(testVo);
        testVo = new TestVo();
        testVo.setUnit("1KG");
        testVo.setOldPrice("原价￥36");
        testVo.setPrice("￥15");
        testVo.setTitle("日本进口柠檬 北海道 本地 柠檬");
        testVo.setImage("http://img1.imgtn.bdimg.com/it/u=4015454108,586035981&fm=21&gp=0.jpg");
        testVo.setHave(false);
        testVos.add(testVo);
        testVo = new TestVo();
        testVo.setUnit("500g");
        testVo.setOldPrice("原价￥8");
        testVo.setPrice("￥8");
        testVo.setTitle("美国大苹果 新鲜的进口苹果");
        testVo.setImage("http://img3.imgtn.bdimg.com/it/u=994944167,1530368602&fm=21&gp=0.jpg");
        testVo.setHave(true);
        testVos.add(testVo);
        testVo = new TestVo();
        testVo.setUnit("500g");
        testVo.setOldPrice("原价￥9");
        testVo.setPrice("￥9");
        testVo.setTitle("巨型香蕉 进口大香蕉");
        testVo.setImage("http://img3.imgtn.bdimg.com/it/u=3134587658,578833225&fm=21&gp=0.jpg");
        testVo.setHave(true);
        testVos.add(testVo);
        testVo = new TestVo();
        testVo.setUnit("1个");
        testVo.setOldPrice("原价￥15");
        testVo.setPrice("￥15");
        testVo.setTitle("非洲菠萝 进口菠萝");
        testVo.setImage("http://img0.imgtn.bdimg.com/it/u=1190735980,2240390480&fm=21&gp=0.jpg");
        testVo.setHave(true);
        testVos.add(testVo);
        testVo = new TestVo();
        testVo.setUnit("1个");
        testVo.setOldPrice("原价￥15");
        testVo.setPrice("￥15");
        testVo.setTitle("葡萄 编不出来哪里的葡萄了");
        testVo.setImage("http://img2.imgtn.bdimg.com/it/u=1345199435,233003775&fm=21&gp=0.jpg");
        testVo.setHave(false);
        testVos.add(testVo);
        testVo = new TestVo();
        testVo.setUnit("400g");
        testVo.setOldPrice("原价￥35");
        testVo.setPrice("￥29");
        testVo.setTitle("澳洲谷饲牛腩块 进口牛肉 特级牛肉 高营养");
        testVo.setImage("http://img0.imgtn.bdimg.com/it/u=1482656326,1656678038&fm=21&gp=0.jpg");
        testVo.setHave(false);
        testVos.add(testVo);
        testVo = new TestVo();
        testVo.setUnit("300g");
        testVo.setOldPrice("原价￥18");
        testVo.setPrice("￥13.8");
        testVo.setTitle("日式冷冻秋葵 黄秋葵 新鲜蔬菜 六角豆羊豆角");
        testVo.setImage("http://img4.imgtn.bdimg.com/it/u=774533189,3627618123&fm=21&gp=0.jpg");
        testVo.setHave(true);
        testVos.add(testVo);
        return testVos;
    }

    /**
     * Returns three sort labels in a fixed order. Code that picks a sort mode by list position
     * depends on this order (index 0 to 2) staying as it is.
     */
    public static List<String> getSortString() {
        List<String> stringLists = new ArrayList<>();
        stringLists.add("综合排序");
        stringLists.add("价格从低到高");
        stringLists.add("价格从高到低");
        return stringLists;
    }

    /**
     * Returns six short keyword strings in a fixed order, with no duplicates.
     */
    public static List<String> getHotString() {
        List<String> stringLists = new ArrayList<>();
        stringLists.add("苹果");
        stringLists.add("鸭梨");
        stringLists.add("萝卜");
        stringLists.add("青菜");
        stringLists.add("食用油");
        stringLists.add("大闸蟹");
        return stringLists;
    }

    /**
     * News entries set only title and content. The content field holds a date string instead of
     * body text, so a screen that reads content shows the date.
     */
    public static List<TestVo> getNews() {
        List<TestVo> testVos = new ArrayList<>();
        TestVo testVo = new TestVo();
        testVo.setTitle("2015情人节活动详情");
        testVo.setContent("2014.12.04");
        testVos.add(testVo);
        testVo = new TestVo();
        testVo.setTitle("年末暖心,5折暖心");
        testVo.setContent("2014.12.24");
        testVos.add(testVo);
        testVo = new TestVo();
        testVo.setTitle("2014年获奖情况");
        testVo.setContent("2014.12.31");
        testVos.add(testVo);
        return testVos;
    }

    /**
     * Returns five logistics steps with only title and content set. Content holds a date-time
     * string, and these strings get earlier from the first entry to the last, so the list runs
     * newest first and its final entry is the first step.
     */
    public static List<TestVo> getLogistics() {
        List<TestVo> testVos = new ArrayList<>();
        TestVo testVo = new TestVo();
        testVo.setTitle("工作人员正在派送");
        testVo.setContent("2015-03-17 16:48");
        testVos.add(testVo);
        testVo = new TestVo();
        testVo.setTitle("货物正在出库");
        testVo.setContent("2015-03-17 16:25");
        testVos.add(testVo);
        testVo = new TestVo();
        testVo.setTitle("货物正在打包");
        testVo.setContent("2015-03-17 15:58");
        testVos.add(testVo);
        testVo = new TestVo();
        testVo.setTitle("工作人员正在配货");
        testVo.setContent("2015-03-17 15:22");
        testVos.add(testVo);
        testVo = new TestVo();
        testVo.setTitle("下单成功");
        testVo.setContent("2015-03-17 10:11");
        testVos.add(testVo);
        return testVos;
    }

    /**
     * Returns three address entries with name, phone and address set. The first two share the same
     * address string, so the address alone cannot tell entries apart.
     */
    public static List<TestVo> getAddress() {
        List<TestVo> testVos = new ArrayList<>();
        TestVo testVo = new TestVo();
        testVo.setName("张三");
        testVo.setPhone("13500000001");
        testVo.setAddress("示例市示例区示例路1号1单元101");
        testVos.add(testVo);
        testVo = new TestVo();
        testVo.setName("李四");
        testVo.setPhone("13500000002");
        testVo.setAddress("示例市示例区示例路1号1单元101");
        testVos.add(testVo);
        testVo = new TestVo();
        testVo.setName("王五");
        testVo.setPhone("13500000003");
        testVo.setAddress("示例市示例区样板小区3号2单元303");
        testVos.add(testVo);
        return testVos;
    }

    /**
     * Returns four orders. Each TestOutVo gets a time string, a status label, and a list of two
     * TestVo items passed in through setTestVos. The times rise from the first order to the last.
     */
    public static List<TestOutVo> getOrders() {
        List<TestOutVo> testOutVos = new ArrayList<>();
        TestOutVo testOutVo = new TestOutVo();
        testOutVo.setTime("2015-01-01");
        testOutVo.setStatus("交易完成");
        // This list is filled first and only then handed to the order, so the order receives both
        // items at once.
        List<TestVo> testVos = new ArrayList<>();
        TestVo testVo = new TestVo();
        testVo.setUnit("6个装");
        testVo.setOldPrice("原价￥98");
        testVo.setPrice("￥98");
        testVo.setTitle("美国弗罗里达鲜脐橙 进口水果脐橙");
        testVo.setImage("http://img4.imgtn.bdimg.com/it/u=113352639,849426769&fm=21&gp=0.jpg");
        testVo.setHave(true);
        testVos.add(testVo);
        testVo = new TestVo();
        testVo.setUnit("1KG");
        testVo.setOldPrice("原价￥36");
        testVo.setPrice("￥15");
        testVo.setTitle("日本进口柠檬 北海道 本地 柠檬");
        testVo.setImage("http://img1.imgtn.bdimg.com/it/u=4015454108,586035981&fm=21&gp=0.jpg");
        testVo.setHave(false);
        testVos.add(testVo);
        testOutVo.setTestVos(testVos);
        testOutVos.add(testOutVo);
        testOutVo = new TestOutVo();
        testOutVo.setTime("2015-02-05");
        testOutVo.setStatus("交易取消");
        // A new list for each order keeps that order's items apart from the list already handed to
        // the previous order.
        testVos = new ArrayList<>();
        testVo = new TestVo();
        testVo.setUnit("1KG");
        testVo.setOldPrice("原价￥36");
        testVo.setPrice("￥15");
        testVo.setTitle("日本进口柠檬 北海道 本地 柠檬");
        testVo.setImage("http://img1.imgtn.bdimg.com/it/u=4015454108,586035981&fm=21&gp=0.jpg");
        testVo.setHave(false);
        testVos.add(testVo);
        testVo = new TestVo();
        testVo.setUnit("500g");
        testVo.setOldPrice("原价￥8");
        testVo.setPrice("￥8");
        testVo.setTitle("美国大苹果 新鲜的进口苹果");
        testVo.setImage("http://img3.imgtn.bdimg.com/it/u=994944167,1530368602&fm=21&gp=0.jpg");
        testVo.setHave(true);
        testVos.add(testVo);
        testOutVo.setTestVos(testVos);
        testOutVos.add(testOutVo);
        // The third and fourth orders hold items with identical fields; only their time and status
        // strings differ.
        testOutVo = new TestOutVo();
        testOutVo.setTime("2015-02-25");
        testOutVo.setStatus("交易完成");
        testVos = new ArrayList<>();
        testVo = new TestVo();
        testVo.setUnit("400g");
        testVo.setOldPrice("原价￥35");
        testVo.setPrice("￥29");
        testVo.setTitle("澳洲谷饲牛腩块 进口牛肉 特级牛肉 高营养");
        testVo.setImage("http://img0.imgtn.bdimg.com/it/u=1482656326,1656678038&fm=21&gp=0.jpg");
        testVo.setHave(false);
        testVos.add(testVo);
        testVo = new TestVo();
        testVo.setUnit("300g");
        testVo.setOldPrice("原价￥18");
        testVo.setPrice("￥13.8");
        testVo.setTitle("日式冷冻秋葵 黄秋葵 新鲜蔬菜 六角豆羊豆角");
        testVo.setImage("http://img4.imgtn.bdimg.com/it/u=774533189,3627618123&fm=21&gp=0.jpg");
        testVo.setHave(true);
        testVos.add(testVo);
        testOutVo.setTestVos(testVos);
        testOutVos.add(testOutVo);
        // The last order repeats the third order's two items, with a new list and new TestVo
        // objects, so changing one order's items does not affect the other's.
        testOutVo = new TestOutVo();
        testOutVo.setTime("2015-03-15");
        testOutVo.setStatus("交易进行中");
        testVos = new ArrayList<>();
        testVo = new TestVo();
        testVo.setUnit("400g");
        testVo.setOldPrice("原价￥35");
        testVo.setPrice("￥29");
        testVo.setTitle("澳洲谷饲牛腩块 进口牛肉 特级牛肉 高营养");
        testVo.setImage("http://img0.imgtn.bdimg.com/it/u=1482656326,1656678038&fm=21&gp=0.jpg");
        testVo.setHave(false);
        testVos.add(testVo);
        testVo = new TestVo();
        testVo.setUnit("300g");
        testVo.setOldPrice("原价￥18");
        testVo.setPrice("￥13.8");
        testVo.setTitle("日式冷冻秋葵 黄秋葵 新鲜蔬菜 六角豆羊豆角");
        testVo.setImage("http://img4.imgtn.bdimg.com/it/u=774533189,3627618123&fm=21&gp=0.jpg");
        testVo.setHave(true);
        testVos.add(testVo);
        testOutVo.setTestVos(testVos);
        testOutVos.add(testOutVo);
        return testOutVos;
    }
}
