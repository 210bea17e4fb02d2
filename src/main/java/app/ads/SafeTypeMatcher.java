package app.ads;

import org.hamcrest.Description;

/**
 * 类型安全匹配器
 * 一个类型安全的 {@link MatcherBase}，实现了 null 安全性
 * 
 * 这个类提供了类型安全的匹配功能，确保匹配的对象是期望的类型，
 * 同时处理 null 值的情况。
 *
 * @param <T> 此匹配器可以匹配的类型
 */
public abstract class SafeTypeMatcher<T> extends MatcherBase<T> {
    // 用于检查匹配条件的预期类型
    private final Class<?> expectedType;

    /**
     * 默认构造函数
     * 使用默认的类型查找器来确定期望的类型
     */
    public SafeTypeMatcher() {
        this(TYPE_FINDER);
    }

    /**
     * 带类型查找器的构造函数
     * 
     * @param typeFinder 用于查找期望类型的类型查找器
     */
    public SafeTypeMatcher(TypeFinder typeFinder) {
        // The expected type is found by reflection from the subclass's matchesSafely signature, so
        // a subclass must override that method with a concrete parameter type.
        this.expectedType = typeFinder.findExpectedType(getClass());
    }

    /**
     * 带显式类型的构造函数
     * 
     * @param expectedType 期望的类型
     */
    public SafeTypeMatcher(Class<?> expectedType) {
        this.expectedType = expectedType;
    }

    /**
     * 抽象方法，由子类实现具体的类型安全匹配逻辑
     * 
     * @param item 要检查的对象
     * @param mismatchDescription 不匹配消息构建器
     * @return 如果匹配成功返回 true，否则返回 false
     */
    public abstract boolean matchesSafely(T item, Description mismatchDescription);

    /**
     * 类型检查方法，验证对象是否与期望的类型匹配
     * 
     * @param item 要检查的对象
     * @return 如果匹配返回 true，否则返回 false
     */
    @Override
    public final boolean matches(Object item) {
        // Null and wrong-type items are rejected before the cast, so matchesSafely never receives
        // null. The no-op builder throws away mismatch text during a plain match.
        return item != null && expectedType.isInstance(item)
               && matchesSafely((T) item, new Description.NullDescription());
    }

    /**
     * 描述不匹配的方法
     * 首先检查类型，如果类型不匹配则调用父类的方法，
     * 如果类型匹配则调用 matchesSafely 进行实际的不匹配描述
     * 
     * @param item 实际对象
     * @param mismatchDescription 不匹配消息构建器
     */
    @Override
    public final void describeMismatch(Object item, Description mismatchDescription) {
        // Null or wrong-type items use the base description. Only items of the right type reach
        // matchesSafely, which writes the detail here.
        if (item == null || !expectedType.isInstance(item)) {
            super.describeMismatch(item, mismatchDescription);
        } else {
            matchesSafely((T) item, mismatchDescription);
        }
    }

    /** 类型查找器，用于自动检测期望的类型 */
    private static final TypeFinder TYPE_FINDER = new TypeFinder("matchesSafely", 2, 0);
}
