// Stand-in for the Daum Adam SDK's failure reason (an ad service, not rebuilt).
package net.daum.adam.publisher.impl;

public class AdError {
}
