package com.github.obvira.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation to enforce http method by maximum number of api hits per header value `per second`.
 * <br/>
 *
 * Ex,
 * <pre><code>@RateLimitByHeader(header = X_CLIENT_ID,
 *                           rateLimits = {@HeaderValue(value = "C1", ratePerSecond = 5D),
 *                                         @HeaderValue(value = "C2", ratePerSecond = 3D),
 *                                         @HeaderValue(value = "C3", ratePerSecond = 4D),
 *                                         @HeaderValue(value = "C4", nameLimit = C_LIMIT)})
 * @GetMapping({ URI })
 * @HystrixCommand(commandKey = "employee-command")
 * public ResponseEntity<Employees> getEmployees() { }</code></pre>
 *
 * where <code>X_CLIENT_ID</code> is HTTP header expected to be passed with request. This will enforce below rules
 * <code>C1 &lt;= 5</code> rps<br/>
 * <code>C2 &lt;= 3</code> rps<br/>
 * <code>C3 &lt;= 4</code> rps<br/>
 * <code>C4</code>&nbsp; &lt;= rps specified by <code>C_LIMIT</code>
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.METHOD })
public @interface RateLimitByHeader {

  /**
   * @return Name of the HTTP header expected to be passed.
   */
  String header();

  /**
   * @return Rate limits.
   */
  HeaderValue[] rateLimits();
}
