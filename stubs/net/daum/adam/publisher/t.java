// Stand-in for the Daum Adam SDK's ad-loaded listener (an ad service, not rebuilt).
package net.daum.adam.publisher;

public interface t {
    void a();
}
