// The pages' fill-in functions, called by PrivacyActivity once a page has loaded.
function fill(cls, value) {
    var list = document.getElementsByClassName(cls);
    for (var i = 0; i < list.length; i++) list[i].textContent = value;
}
function setCompany(name) { fill('company', name); }
function textModify(name) { fill('appName', name); }
function setQQ(mail) { fill('mail', mail); }
function setVipContent(text) { fill('vipContent', text); }
function setqq(qq) { fill('qq', qq); }
