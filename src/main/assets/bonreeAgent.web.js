/* The monitoring agent's page script in its plainest form: the start call keeps its parameters for the page. */
window.BonreeClient = window.BonreeClient || {
  params: null,
  BonreeStart: function (params) {
    window.BonreeClient.params = params;
  }
};
