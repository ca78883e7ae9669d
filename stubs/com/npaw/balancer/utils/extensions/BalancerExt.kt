// Stand-in for the NPAW SDK's balancer accessor (not served by any registry).
package com.npaw.balancer.utils.extensions

import com.npaw.balancer.Balancer
import com.npaw.balancer.NPAWBalancer

val NPAWBalancer.balancer: Balancer get() = npawBalancer
