/*
 * Declares one lookup that returns a test name for an int id.
 */
package cc.zenbefen.dongjia.service;

import cc.zenbefen.dongjia.portal.ImplementedBy;

@ImplementedBy(
        className = "cc.zenbefen.dongjia.test.ServiceImpl"
)
public interface TestService {

    String getTestName(int id);

}
