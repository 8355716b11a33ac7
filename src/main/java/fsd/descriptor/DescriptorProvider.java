package fsd.descriptor;

/**
 * Provides the client descriptor as a string.
 */
public interface DescriptorProvider {
    String get();
}
