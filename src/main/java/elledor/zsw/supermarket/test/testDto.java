package elledor.zsw.supermarket.test;

/**
 * 测试dto
 */
public class testDto {
}
