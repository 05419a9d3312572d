// Stand-in for the Daum Adam SDK's ad-failed listener (an ad service, not rebuilt).
package net.daum.adam.publisher;

import net.daum.adam.publisher.impl.x;

public interface s {
    void a(x reason, String message);
}
