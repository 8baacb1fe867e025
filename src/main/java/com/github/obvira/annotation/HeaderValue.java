package com.github.obvira.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation to add in collection of RateLimitHeader, with value, rate and name limit.
 * <br/>
 *
 * Ex,
 * <pre><code>@RateLimitByHeader(header = X_CLIENT_ID,
 *                           rateLimits = {@HeaderValue(value = "C1", ratePerSecond = 5D),
 *                                         @HeaderValue(value = "C2", ratePerSecond = 3D),
 *                                         @HeaderValue(value = "C3", ratePerSecond = 4D),
 *                                         @HeaderValue(value = "C4", nameLimit = C_LIMIT)})</code></pre>
 *
 * @see RateLimitByHeader
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.METHOD })
public @interface HeaderValue {

  /**
   * Header value to rate limit for. Header along with value should be unique in collection of {@link HeaderValue}.
   *
   * @return Header value to rate limit for.
   */
  String value();

  /**
   * Rate limit for corresponding value. If name limit in provided <code>ratePerSecond</code> should be 0.
   *
   * @return Rate per second. Or 0 if name limit is provided.
   */
  double ratePerSecond() default 0D;

  /**
   * Rate limit with name. Name should be unique in same <code>RateLimitByHeader</code> annotation.
   *
   * @return Rate limit from name.
   */
  String nameLimit() default "";
}
