package app.ads;

/**
 * Class that can transform data.
 */
public interface Transformer {

  /**
   * Applies a transformation.
   *
   * @param content statement content.
   * @param descriptor method the statement belongs to.
   * @param source statement's source object.
   * @return modified statement data.
   */
  TestStatement apply(
      TestStatement content,
      TestMethod descriptor,
      Object source);
}
