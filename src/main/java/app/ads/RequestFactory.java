package app.ads;

/**
 * 请求工厂接口
 */
public interface RequestFactory {
    /**
     * 创建请求对象
     * 
     * @param request 请求数据
     * @return 创建的请求对象
     */
    RawRequest createRequest(RequestData request);
}
