package app.ads;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import junit.framework.Test;

/**
 * 测试套件运行器
 * 通过调用类中定义的静态 suite() 方法构建测试套件
 */
public class SuiteRunner extends LegacyTestRunner {
    /**
     * 构造函数
     * 初始化时会调用目标测试类的静态 suite() 方法
     * 
     * @param klass 包含 suite() 静态方法的测试类
     * @throws Throwable 当 suite() 方法不存在、不是静态方法或执行过程中抛出异常时
     */
    public SuiteRunner(Class<?> klass) throws Throwable {
        super(loadSuite(klass));
    }

    /**
     * 加载并执行测试套件
     * 通过反射调用目标类的静态 suite() 方法获取测试套件
     * 
     * @param klass 包含 suite() 静态方法的测试类
     * @return 由 suite() 方法构建的测试套件
     * @throws Throwable 当 suite() 方法不存在、不是静态方法或执行过程中抛出异常时
     */
    public static Test loadSuite(Class<?> klass) throws Throwable {
        // getMethod only finds public methods, including inherited ones. A missing suite() throws
        // NoSuchMethodException, which is not caught here.
        try {
            // 获取类的公开 suite() 方法
            Method suiteMethod = klass.getMethod("suite");
            
            // 检查 suite() 方法是否为静态方法
            if (!Modifier.isStatic(suiteMethod.getModifiers())) {
                throw new Exception(klass.getName() + ".suite() must be static");
            }
            
            // 调用静态 suite() 方法并返回结果
            return (Test) suiteMethod.invoke(null);
        } catch (InvocationTargetException e) {
            // 如果 suite() 方法抛出异常，则重新抛出原始异常
            throw e.getCause();
        }
    }
}
