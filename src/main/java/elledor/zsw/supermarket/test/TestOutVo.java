/*
 * Test order record holding a time, a status and its list of TestVo items, written only through
 * setters.
 */
package elledor.zsw.supermarket.test;

import java.util.List;

/**
 * 测试数据:订单
 */
public class TestOutVo {
    private String time;
    private String status;
    private List<TestVo> testVos;

    public void setTime(String time) {
        this.time = time;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTestVos(List<TestVo> testVos) {
        this.testVos = testVos;
    }
}
